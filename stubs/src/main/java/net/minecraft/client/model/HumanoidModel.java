// Stand-in for Minecraft: the humanoid entity model, only its arm poses.
package net.minecraft.client.model;

public class HumanoidModel<T> {
    public enum ArmPose { ITEM, CROSSBOW_HOLD }
}
