package com.dalveren.app.safemode.domain.model;

/**
 * The kinds of critical error that safe mode counts.
 */
public enum SafeModeErrorType {
  RN_CRITICAL_ERROR_FRAMEWORK,
  RN_CRITICAL_ERROR_PLATFORM
}
