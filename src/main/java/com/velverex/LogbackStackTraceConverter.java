package com.velverex;

import ch.qos.logback.classic.spi.StackTraceElementProxy;

public class LogbackStackTraceConverter extends ConverterBase {

  @Override
  protected void appendExtraData(StringBuilder buf, StackTraceElementProxy step) {
    StackTraceUtil.appendStepData(buf, step);
  }
}
