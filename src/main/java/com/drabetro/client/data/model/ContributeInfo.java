package com.drabetro.client.data.model;

import java.io.Serializable;

/**
 * Detail of one contributed work.
 */
public class ContributeInfo implements Serializable {
}
