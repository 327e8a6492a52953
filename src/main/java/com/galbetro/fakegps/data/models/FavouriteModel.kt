/*
 * Plain mutable favourite with coordinates, id, name and a text createdAt.
 */
package com.galbetro.fakegps.data.models

import com.galbetro.fakegps.models.BaseModel

class FavouriteModel : BaseModel() {
    var lat = 0.0
    var lng = 0.0
    var id: String = ""
    var name: String = ""
    var createdAt: String = ""
}
