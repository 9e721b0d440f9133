package com.facebook.debug.holder;

/** Stand-in for React Native's holder of the debug printer that its runtime logs to. */
public final class PrinterHolder {
  private static Printer printer = NoopPrinter.INSTANCE;

  public static void setPrinter(Printer newPrinter) {
    printer = newPrinter == null ? NoopPrinter.INSTANCE : newPrinter;
  }

  public static Printer getPrinter() {
    return printer;
  }
}
