package com.baidu.frontia;

import android.app.Application;

/** Stand-in for the Baidu push/frontia SDK's application base class (not the real SDK): a plain Application. */
public class FrontiaApplication extends Application {
}
