/*
 * Declares an empty public class with no fields or methods.
 */
package me.talnolio.Promotion.Permissions;

public class PermissionsYeti {
}
