// Stand-in for Mekanism: ejector settings carried by a machine item (data component).
package mekanism.common.attachments.component;

public record AttachedEjector(boolean strictInput) {

    public static final AttachedEjector DEFAULT = new AttachedEjector(false);
}
