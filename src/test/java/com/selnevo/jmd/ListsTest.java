/*
 * Checks that Lists' three genre tables share one shape, so index i names one track everywhere. It
 * also checks each link is the domain, a fixed path and the save name.
 */
package com.selnevo.jmd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ListsTest {
	@Test
	public void tablesAreParallel() {
		assertEquals(Lists.audio_display.length, Lists.audio_save_name.length);
		assertEquals(Lists.audio_display.length, Lists.audio_links.length);
		for (int g = 0; g < Lists.audio_display.length; g++) {
			assertEquals(Lists.audio_display[g].length, Lists.audio_save_name[g].length);
			assertEquals(Lists.audio_display[g].length, Lists.audio_links[g].length);
			for (int i = 0; i < Lists.audio_links[g].length; i++)
				assertEquals(Lists.getDomain() + "/bhajan/jai_maata_di/" + Lists.audio_save_name[g][i],
						Lists.audio_links[g][i]);
		}
	}
}
