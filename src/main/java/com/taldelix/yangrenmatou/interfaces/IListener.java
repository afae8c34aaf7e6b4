package com.taldelix.yangrenmatou.interfaces;

/**
 * 接口抽象
 */
public interface IListener {
    /**
     * 输出指定事件到UI
     */
    void notifyEvent(String events,Object data);
}
