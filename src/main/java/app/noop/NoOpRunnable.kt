package app.noop

/** 空实现的 Runnable */
class NoOpRunnable : Runnable { override fun run() {} }
