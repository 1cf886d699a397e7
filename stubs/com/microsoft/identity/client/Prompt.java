package com.microsoft.identity.client;

/** Stand-in for MSAL's prompt behaviour of an interactive request; the sign-in stand-in always signs in anew. */
public enum Prompt {
    LOGIN
}
