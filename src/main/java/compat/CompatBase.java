/*
 * Adds no members; it only extends CompatCore under this name.
 */
package compat;

import compatcore.CompatCore;

public class CompatBase extends CompatCore {

}
