package com.dalveren.plugins.chat.moneytransfer.data

/** The details of a money transfer's status as the server sends them; none is read here. */
class TransactionStatusDetails
