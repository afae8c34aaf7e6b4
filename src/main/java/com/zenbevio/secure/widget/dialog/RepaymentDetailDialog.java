package com.zenbevio.secure.widget.dialog;

/** 分期详情（CardSignPage只声明它） */
public class RepaymentDetailDialog {
}
