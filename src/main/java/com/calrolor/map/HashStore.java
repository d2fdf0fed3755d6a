package com.calrolor.map;

import java.util.HashMap;

/**
 * FILE : com.calrolor.map.HashStore
 * USE  : Map details
 */
public final class HashStore extends HashMap {
}
