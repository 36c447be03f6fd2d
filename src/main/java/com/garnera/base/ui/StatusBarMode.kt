package com.garnera.base.ui

/**
 * Kind of screen: Main is the home screen, Temp a passing screen (test config, push trampoline)
 * that other flows skip as a host, Normal everything else.
 */
enum class StatusBarMode { Normal, Main, Temp }
