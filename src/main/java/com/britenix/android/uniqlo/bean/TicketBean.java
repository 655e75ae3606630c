package com.britenix.android.uniqlo.bean;

/**
 * Tickets reply; no member is read.
 */
public class TicketBean {
}
