package com.norvizo.nbig.app.flutter.base;

import io.flutter.app.FlutterFragmentActivity;

/**
 * 所有Flutter页面的基类
 */
public class BaseFlutterActivity extends FlutterFragmentActivity {
}
