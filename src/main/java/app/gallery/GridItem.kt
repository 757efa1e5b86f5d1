/*
 * Holds one theme's title, thumbnail address and link, compared field by field.
 */
package app.gallery

data class GridItem(val title: String, val thumbUrl: String, val url: String)
