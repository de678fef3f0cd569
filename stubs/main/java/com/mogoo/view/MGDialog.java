package com.mogoo.view;

/** Stand-in for the Mogoo SDK's dialog type, which the project only names. */
public class MGDialog {
}
