/*
 * Declares an empty class with no fields or methods.
 */
package com.britenix.android.uniqlo.activity;

public class UserAgreeActivity {
}
