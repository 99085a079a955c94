/*
 * Checks that FormatTime shows milliseconds as seconds with one decimal, for whole seconds and for
 * zero too.
 */
package com.lanlevio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DefinitionTest {
	@Test
	public void formatTimeGivesSecondsWithOneDecimal() {
		assertEquals("1.5", Definition.FormatTime(1500));
		assertEquals("65.0", Definition.FormatTime(65000));
		assertEquals("0.0", Definition.FormatTime(0));
	}
}
