/*
 * An empty package-private class with no members.
 */
package com.ixvitor.nationmines.service;

class AreaFiles$3 {
}
