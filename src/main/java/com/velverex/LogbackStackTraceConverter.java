package com.velverex;

import ch.qos.logback.classic.pattern.ThrowableProxyConverter;
import ch.qos.logback.classic.spi.StackTraceElementProxy;
import ch.qos.logback.classic.spi.ThrowableProxyUtil;

public class LogbackStackTraceConverter extends ThrowableProxyConverter {

  @Override
  protected void extraData(StringBuilder buf, StackTraceElementProxy step) {
    ThrowableProxyUtil.subjoinPackagingData(buf, step);
  }
}
