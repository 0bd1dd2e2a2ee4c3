/*
 * Holds the WeChat application identifier as one shared constant.
 */
package com.obnevia.know.knowingidentify.config;

public class Constants {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
