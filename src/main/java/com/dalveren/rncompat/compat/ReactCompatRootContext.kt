package com.dalveren.rncompat.compat

/** The React context of a page's root view, whichever React runtime it runs on. */
open class ReactCompatRootContext
