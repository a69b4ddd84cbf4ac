// Stand-in for the Fabric Loader's side names
package net.fabricmc.api;

public enum EnvType {
    /**
     * Only CLIENT is defined; Fabric's EnvType also has SERVER.
     */
    CLIENT
}
