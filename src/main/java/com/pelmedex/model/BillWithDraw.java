package com.pelmedex.model;

/**
 * 类描述：提现
 */
public class BillWithDraw {
}
