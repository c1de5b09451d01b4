/*
 * Tests ConfigResponse.copyFrom on albums built by the response helper, which reads its arguments
 * as slug and size pairs.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;

public class ConfigResponseTest {

    private static ConfigResponse response(String... slugsAndSizes) {
        ArrayList<Album> albums = new ArrayList<>();
        // Steps by two; an odd number of arguments throws ArrayIndexOutOfBoundsException when
        // reading the last slug's size.
        for (int i = 0; i < slugsAndSizes.length; i += 2) {
            Album album = new Album();
            album.setSlug(slugsAndSizes[i]);
            album.setSize(Integer.parseInt(slugsAndSizes[i + 1]));
            albums.add(album);
        }
        ConfigResponse response = new ConfigResponse();
        response.setItems(albums);
        return response;
    }

    @Test
    public void copyFromTakesTheCountersAndTheSizesOfAlbumsWhoseSlugsMatch() {
        // Target Lisa matches source LISA despite the case, so its size becomes 10; rose has no
        // match in the source and keeps 2.
        ConfigResponse target = response("Lisa", "1", "rose", "2");
        ConfigResponse source = response("jennie", "30", "LISA", "10");
        source.setCount(5);
        source.setTotal(50);
        source.setOffset(7);

        target.copyFrom(source);

        assertEquals(5, target.getCount());
        assertEquals(50, target.getTotal());
        assertEquals(7, target.getOffset());
        assertEquals(10, target.getItems().get(0).getSize());
        assertEquals(2, target.getItems().get(1).getSize());
    }
}
