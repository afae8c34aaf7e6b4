/* Stand-in for com.lxj.xpopup.animator.PopupAnimator (XPopup), not served by the registry: how a popup animates in and out. */
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}
