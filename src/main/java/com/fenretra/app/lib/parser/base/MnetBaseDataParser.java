/*
 * Empty marker type shared by the single-result and list-result parser contracts.
 */
package com.fenretra.app.lib.parser.base;

public interface MnetBaseDataParser {
}
