package com.mogoo.mg;

import com.mogoo.appserver.MGBaseAbstract;

/** Stand-in for the Mogoo SDK's client class; MGBaseAbstract holds its behaviour. */
public class Mogoo extends MGBaseAbstract {
}
