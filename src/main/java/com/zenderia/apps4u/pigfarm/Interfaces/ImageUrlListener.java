/*
 * Callback that hands an image URL string to its implementer.
 */
package com.zenderia.apps4u.pigfarm.Interfaces;

public interface ImageUrlListener {
    void getImageUrl(String imageUrl);
}
