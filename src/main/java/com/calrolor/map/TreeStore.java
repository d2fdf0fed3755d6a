package com.calrolor.map;

import java.util.TreeMap;

/**
 * FILE : com.calrolor.map.TreeStore
 * USE  : Map details
 */
public final class TreeStore extends TreeMap
{
}
