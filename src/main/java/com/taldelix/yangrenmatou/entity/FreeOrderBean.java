/*
 * Declares no fields or methods, so it is an empty type.
 */
package com.taldelix.yangrenmatou.entity;

public class FreeOrderBean {
}
