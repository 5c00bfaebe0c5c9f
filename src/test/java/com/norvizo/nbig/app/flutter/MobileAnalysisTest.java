/*
 * Checks the mobile_analysis channel: init starts the analytics service or relays its failure, and
 * each tracking call must show up as a message under the service's log tag.
 */
package com.norvizo.nbig.app.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class MobileAnalysisTest extends ChannelTest {

    @Test
    public void initStartsWithAKeyAndRepliesTheErrorForAnEmptyOne() throws Exception {
        Start.Reply started = call("mobile_analysis", "init", "appkey", "AK12");
        assertEquals("success", started.kind);
        assertNull(started.value);

        // An empty key makes start-up throw, and the reply then carries the error text as code,
        // "500" as message and the key label in details.
        Start.Reply refused = call("mobile_analysis", "init", "appkey", "");
        assertEquals("error", refused.kind);
        assertEquals("MTA初始化异常", refused.code);
        assertEquals("500", refused.message);
        assertEquals("appkey：", refused.details);
    }

    @Test
    public void eachEventReachesTheAnalyticsService() throws Exception {
        call("mobile_analysis", "clickAnalysis", "name", "open", "phone", "138");
        call("mobile_analysis", "timeAnalysis", "isbegin", true, "name", "load", "phone", "138");
        call("mobile_analysis", "timeAnalysis", "isbegin", false, "name", "load", "phone", "138");
        call("mobile_analysis", "pagerAnalysis", "state", true, "name", "home");
        call("mobile_analysis", "pagerAnalysis", "state", false, "name", "home");
        // commitEvent is expected to commit with -1 as the maximum number.
        assertEquals("success", call("mobile_analysis", "commitEvent").kind);

        // containsAll ignores order and the page messages the activity logs by itself; properties
        // print through a TreeMap, so keys appear sorted, e.g. clickEventName before phone.
        assertTrue(analytics().containsAll(List.of("event click {clickEventName=open, phone=138}",
                "beginEvent time {eventName=load, phone=138}", "endEvent time {eventName=load, phone=138}",
                "beginPage home", "endPage home", "commit -1")));
    }
}
