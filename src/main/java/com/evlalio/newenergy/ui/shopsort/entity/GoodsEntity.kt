/*
 * A goods item, Serializable so it can travel in an Intent extra.
 */
package com.evlalio.newenergy.ui.shopsort.entity

class GoodsEntity(val title: String, val image: String) : java.io.Serializable
