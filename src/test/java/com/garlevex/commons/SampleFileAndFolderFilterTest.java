/*
 * Builds a small file tree and checks which files and folders SampleFileAndFolderFilter accepts.
 * Utils.getRandomFile must pick only files that pass the filter's checks and return null when
 * nothing matches. Samples match regardless of extension case. A folder counts only if it holds a
 * sample, and addExtension widens what matches.
 */
package com.garlevex.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SampleFileAndFolderFilterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File sample;
	private File upperSample;
	private File emptyFolder;
	private File text;

	@Before
	public void makeTree() throws IOException {
		// Tree: a/Kick.WAV, a/c/kick.wav and d/notes.txt, under the temporary root.
		tmp.newFolder("a", "c");
		sample = tmp.newFile("a/c/kick.wav");
		upperSample = tmp.newFile("a/Kick.WAV");
		// Despite its name, d holds notes.txt, so it has no sample until ".txt" is added.
		emptyFolder = tmp.newFolder("d");
		text = tmp.newFile("d/notes.txt");
	}

	@Test
	public void acceptsSamplesAndTheFoldersHoldingThem() {
		SampleFileAndFolderFilter filter = new SampleFileAndFolderFilter();
		assertTrue(filter.accept(sample));
		assertTrue(filter.accept(upperSample));
		// The root holds no file directly; it is accepted through folder a, which holds samples.
		assertTrue(filter.accept(tmp.getRoot()));
		assertFalse(filter.accept(text));
		assertFalse(filter.accept(emptyFolder));
		assertFalse(filter.isAcceptable(new File[0]));
		// listFiles gives null for a folder that cannot be read.
		File unreadable = new File(tmp.getRoot(), "a") {
			public File[] listFiles() {
				return null;
			}
		};
		assertFalse(filter.accept(unreadable));
		filter.addExtension(".txt");
		assertTrue(filter.accept(text));
		assertTrue(filter.accept(emptyFolder));
	}

	@Test
	public void getRandomFilePicksOnlyMatchingFiles() {
		// The pick is random, so it is repeated to catch a wrong choice.
		for (int i = 0; i < 20; i++) {
			File picked = Utils.getRandomFile(tmp.getRoot().getPath());
			assertTrue(picked.equals(sample) || picked.equals(upperSample));
			assertEquals(sample, Utils.getRandomFile(new File[] { text, sample }));
		}
		assertNull(Utils.getRandomFile(emptyFolder));
		assertNull(Utils.getRandomFile(new File[] { text }));
		// A path that does not exist yields null.
		assertNull(Utils.getRandomFile(new File(tmp.getRoot(), "missing")));
	}
}
