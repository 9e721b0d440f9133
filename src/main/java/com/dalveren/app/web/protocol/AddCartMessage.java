package com.dalveren.app.web.protocol;

/** A web page's add-to-cart message; its fields are declared as their readers come in. */
public class AddCartMessage {
}
