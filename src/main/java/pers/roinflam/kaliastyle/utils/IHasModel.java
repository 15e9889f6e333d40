/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package pers.roinflam.kaliastyle.utils;

public interface IHasModel {
}
