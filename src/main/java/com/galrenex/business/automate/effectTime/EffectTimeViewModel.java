package com.galrenex.business.automate.effectTime;

import com.galrenex.sdk.mvvm.QuecBaseViewModel;

/**
 * The view model of the effective time page; the page keeps its choices itself.
 */
public class EffectTimeViewModel extends QuecBaseViewModel {
}
