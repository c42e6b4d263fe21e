package com.galrenex.business.base

/**
 * 数据state 是MVI的根基
 */
interface MviState{}
