package app.stacktrace

// Only its simple name is used, as the class part of the artificial stack frame
internal class StackTraceClassProbe
