// Stand-in for the commons-io ByteArrayOutputStream that CraftBukkit 1.16 ships relocated (see README).
package org.bukkit.craftbukkit.libs.org.apache.commons.io.output;

public class ByteArrayOutputStream extends java.io.ByteArrayOutputStream {
}
