package com.evlalio.newenergy.ui.shopsort.entity

import java.io.Serializable

class GoodsEntity(val title: String, val image: String) : Serializable
