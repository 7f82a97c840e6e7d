/*
 * Plain holders: a function tile with resource ids, and a news item.
 */
package com.evlalio.newenergy.ui.home.entity

class FunctionEntity(val icon: Int, val bgColor: Int, val title: String, val id: String)

class NewsEntity(val title: String, val image: String)
