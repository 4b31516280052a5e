package dev.garderix.mekanism_tokamak.client.model;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockElementFace;
import net.minecraft.client.renderer.block.model.BlockFaceUV;
import net.minecraft.client.renderer.block.model.FaceBakery;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.IDynamicBakedModel;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Connected textures: each face is cut into a 2x2 grid of quadrants, and each quadrant takes
 * its tile from a 2x2 texture sheet depending on which neighbouring blocks are the same block.
 * An optional overlay texture adds a stripe that extends toward connected edges.
 */
public class ConnectedTextureModel implements IDynamicBakedModel
{
	/**
	 * Carries the 26-neighbour mask from getModelData to getQuads.
	 */
	private static final ModelProperty<Integer> NEIGHBORS = new ModelProperty<>();
	private static final FaceBakery BAKERY = new FaceBakery();
	/** Tiles of the 2x2 texture sheet. */
	private static final int SINGLE = 0;
	private static final int CENTER = 1;
	private static final int HORIZONTAL = 2;
	private static final int VERTICAL = 3;

	private final BakedModel base;
	private final TextureAtlasSprite sprite;
	/** Outward offset of overlay quads, in model units, so they do not z-fight the base face. */
	private static final float OVERLAY_OFFSET = 1f / 100f;
	/** Width of the texture's border, in texels. */
	private final int borderPixels;
	/** Size of one texel in model units (16 per block). */
	private final float pixel;
	/** Optional stripe texture drawn over the faces, null to disable. */
	@Nullable
	private final TextureAtlasSprite overlay;
	/** Stripe rectangles in model units, measured from the overlay texture: the central dot
	 * {x0, y0, x1, y1} and the band extents {v0, v1, u0, u1}. */
	private final float[] dot;
	private final float[] band;

	/** Cached quads per face, indexed by the 12-bit per-quadrant neighbour key. */
	private final List<BakedQuad>[][] cache = new List[6][1 << 12];

	public ConnectedTextureModel(BakedModel base, TextureAtlasSprite sprite, @Nullable TextureAtlasSprite overlay)
	{
		this.base = base;
		this.sprite = sprite;
		dot = new float[4];
		band = new float[4];
		// The sheet is 2x2 tiles, so a tile is half the width. A 32-texel sheet gives tile 16 and
		// pixel 1; a 64-texel sheet gives tile 32 and pixel 0.5.
		int tile = sprite.contents().width() / 2;
		pixel = 16f / tile;
		borderPixels = borderPixels(sprite.contents().getOriginalImage(), tile);
		// An overlay with no measurable stripe is dropped, which turns off all stripe quads.
		this.overlay = overlay != null && measureStripe(overlay) ? overlay : null;
	}

	/** Whether a texel belongs to the stripe: saturated or very dark. */
	private static boolean isStripe(int abgr)
	{
		// Channels are unpacked with red in the low byte. For example, (200, 60, 60) has a spread
		// of 140 and counts, (128, 128, 128) does not, and (30, 30, 30) counts as dark.
		int r = abgr & 0xff, g = (abgr >> 8) & 0xff, b = (abgr >> 16) & 0xff;
		int max = Math.max(r, Math.max(g, b));
		int min = Math.min(r, Math.min(g, b));
		return max - min > 40 || max < 50;
	}

	/** Measures the stripe rectangles from the overlay texture; false if no stripe is found. */
	private boolean measureStripe(TextureAtlasSprite overlay)
	{
		NativeImage image = overlay.contents().getOriginalImage();
		if (image == null)
		{
			return false;
		}
		int tile = overlay.contents().width() / 2;
		float scale = 16f / tile;
		// Bounding box of all stripe texels in the first tile -> the dot.
		int minX = tile, minY = tile, maxX = -1, maxY = -1;
		// Minimums start at tile and maximums at -1, so a maximum still below zero means no stripe
		// texel was found.
		for (int x = 0; x < tile; x++)
		{
			for (int y = 0; y < tile; y++)
			{
				if (isStripe(image.getPixelRGBA(x, y)))
				{
					minX = Math.min(minX, x);
					minY = Math.min(minY, y);
					maxX = Math.max(maxX, x);
					maxY = Math.max(maxY, y);
				}
			}
		}
		// Stripe extent along the centre column of the bottom-left tile and the centre row of
		// the bottom-right tile.
		int vMin = tile, vMax = -1, uMin = tile, uMax = -1;
		for (int i = 0; i < tile; i++)
		{
			if (isStripe(image.getPixelRGBA(tile / 2, tile + i)))
			{
				vMin = Math.min(vMin, i);
				vMax = Math.max(vMax, i);
			}
			if (isStripe(image.getPixelRGBA(tile + i, tile + tile / 2)))
			{
				uMin = Math.min(uMin, i);
				uMax = Math.max(uMax, i);
			}
		}
		// maxY is set together with maxX, so checking maxX covers the dot.
		if (maxX < 0 || vMax < 0 || uMax < 0)
		{
			return false;
		}
		// Maximum bounds are inclusive texels, hence the +1. With tile 16 (scale 1), stripe texels
		// at x 6..9 give a dot from 6 to 10.
		dot[0] = minX * scale;
		dot[1] = minY * scale;
		dot[2] = (maxX + 1) * scale;
		dot[3] = (maxY + 1) * scale;
		band[0] = vMin * scale;
		band[1] = (vMax + 1) * scale;
		band[2] = uMin * scale;
		band[3] = (uMax + 1) * scale;
		return true;
	}

	/** Measures the border width along the top-left diagonal: the first texel where the single
	 * tile matches the centre tile. Falls back to an eighth of the tile, at least one texel. */
	private static int borderPixels(@Nullable NativeImage image, int tile)
	{
		if (image != null)
		{
			// Returns the first diagonal index where the single and centre tiles agree. This is 0
			// if the corner texels already match, and then an inner corner gets no staircase. The
			// fallback is 2 for tile 16 and 1 for tile 4.
			for (int i = 0; i < tile / 2; i++)
			{
				if (image.getPixelRGBA(i, i) == image.getPixelRGBA(tile + i, i))
				{
					return i;
				}
			}
		}
		return Math.max(1, tile / 8);
	}

	/**
	 * A quad within quadrant (qu, qv), given as offsets (du, dv) from the face corner that
	 * quadrant touches; quadrants on the far side are mirrored.
	 */
	private BakedQuad corner(Direction face, int qu, int qv, float du0, float du1, float dv0, float dv1, int variant)
	{
		// Far-side quadrants mirror the offsets: on qu 1, du 0..2 becomes u 14..16, keeping the
		// piece against that quadrant's corner.
		float u0 = qu == 0 ? du0 : 16 - du1, u1 = qu == 0 ? du1 : 16 - du0;
		float v0 = qv == 0 ? dv0 : 16 - dv1, v1 = qv == 0 ? dv1 : 16 - dv0;
		return quad(face, u0, u1, v0, v1, variant);
	}

	/** Bit of a neighbour offset in the 3x3x3 neighbourhood, ordered by (dx, dy, dz) in {-1,0,1}. */
	private static int bit(int dx, int dy, int dz)
	{
		// Indices run from 0 to 26. The block itself is bit 13 and is never set. For example, (1,
		// 0, 0) is bit 22.
		return 1 << ((dx + 1) * 9 + (dy + 1) * 3 + (dz + 1));
	}

	private static int bit(Direction a, Direction b)
	{
		// A null second direction gives an edge neighbour, and two directions give the diagonal
		// between them. Both lie in the face plane, so blocks in front of the face play no part.
		return bit(a.getStepX() + (b == null ? 0 : b.getStepX()),
				a.getStepY() + (b == null ? 0 : b.getStepY()),
				a.getStepZ() + (b == null ? 0 : b.getStepZ()));
	}

	@NotNull
	@Override
	public ModelData getModelData(@NotNull BlockAndTintGetter level, @NotNull BlockPos pos,
			@NotNull BlockState state, @NotNull ModelData modelData)
	{
		int mask = 0;
		for (int dx = -1; dx <= 1; dx++)
		{
			for (int dy = -1; dy <= 1; dy++)
			{
				for (int dz = -1; dz <= 1; dz++)
				{
					// Neighbours match by block only, so any state of the same block connects.
					if ((dx != 0 || dy != 0 || dz != 0)
							&& level.getBlockState(pos.offset(dx, dy, dz)).is(state.getBlock()))
					{
						mask |= bit(dx, dy, dz);
					}
				}
			}
		}
		return ModelData.builder().with(NEIGHBORS, mask).build();
	}

	@NotNull
	@Override
	public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side,
			@NotNull RandomSource rand, @NotNull ModelData data, @Nullable RenderType renderType)
	{
		// All quads are emitted per face, so there are no unculled quads, and the base model's
		// quads are never drawn.
		if (side == null)
		{
			return List.of();
		}
		Integer stored = data.get(NEIGHBORS);
		// With no neighbour data, as for items, every quadrant shows the single tile.
		int mask = stored == null ? 0 : stored;
		// Three bits per quadrant: horizontal, vertical and diagonal neighbour connected.
		Direction right = right(side), down = down(side);
		int key = 0;
		for (int q = 0; q < 4; q++)
		{
			// Quadrant q sits toward (u*2-1, v*2-1) in this screen orientation.
			Direction h = ((q & 1) == 0) ? right.getOpposite() : right;
			Direction v = ((q & 2) == 0) ? down.getOpposite() : down;
			key |= ((mask & bit(h, null)) != 0 ? 1 : 0) << (q * 3);
			key |= ((mask & bit(v, null)) != 0 ? 1 : 0) << (q * 3 + 1);
			key |= ((mask & bit(h, v)) != 0 ? 1 : 0) << (q * 3 + 2);
		}
		List<BakedQuad> quads = cache[side.ordinal()][key];
		if (quads == null)
		{
			quads = bakeFace(side, key);
			cache[side.ordinal()][key] = quads;
		}
		return quads;
	}

	private List<BakedQuad> bakeFace(Direction face, int key)
	{
		List<BakedQuad> quads = new ArrayList<>();
		for (int q = 0; q < 4; q++)
		{
			// Quadrant position on the face (qu right, qv down).
			int qu = q & 1, qv = q >> 1;
			boolean h = ((key >> (q * 3)) & 1) != 0;
			boolean v = ((key >> (q * 3 + 1)) & 1) != 0;
			boolean d = ((key >> (q * 3 + 2)) & 1) != 0;
			float u0 = qu * 8f, v0 = qv * 8f;
			// A quadrant connected on both sides but not diagonally is an inner corner. With the
			// diagonal present it falls through to the plain centre tile.
			if (h && v && !d)
			{
				// Inner corner: the centre tile fills the quadrant except the corner square,
				// which is split along its diagonal between the horizontal and vertical tiles.
				float border = borderPixels * pixel;
				quads.add(corner(face, qu, qv, border, 8, 0, border, CENTER));
				quads.add(corner(face, qu, qv, 0, 8, border, 8, CENTER));
				// Row k takes the horizontal tile up to and including the diagonal texel, and
				// column k takes the vertical tile between the edge and that texel. Column 0 would
				// be empty, so it is skipped.
				for (int k = 0; k < borderPixels; k++)
				{
					quads.add(corner(face, qu, qv, 0, (k + 1) * pixel, k * pixel, (k + 1) * pixel, HORIZONTAL));
					if (k > 0)
					{
						quads.add(corner(face, qu, qv, k * pixel, (k + 1) * pixel, 0, k * pixel, VERTICAL));
					}
				}
				continue;
			}
			int variant = (h && v) ? CENTER : h ? HORIZONTAL : v ? VERTICAL : SINGLE;
			quads.add(quad(face, u0, u0 + 8, v0, v0 + 8, variant));
		}
		if (overlay != null)
		{
			// The dot is always drawn. Left and top connections come from quadrant 0's bits, and
			// right and bottom from quadrant 3's.
			quads.add(quad(overlay, face, dot[0], dot[2], dot[1], dot[3], SINGLE, OVERLAY_OFFSET));
			// Extend the stripe toward each connected edge (left, right, top, bottom).
			if ((key & 1) != 0)
			{
				quads.add(quad(overlay, face, 0, dot[0], band[0], band[1], HORIZONTAL, OVERLAY_OFFSET));
			}
			if (((key >> 9) & 1) != 0)
			{
				quads.add(quad(overlay, face, dot[2], 16, band[0], band[1], HORIZONTAL, OVERLAY_OFFSET));
			}
			if (((key >> 1) & 1) != 0)
			{
				quads.add(quad(overlay, face, band[2], band[3], 0, dot[1], VERTICAL, OVERLAY_OFFSET));
			}
			if (((key >> 10) & 1) != 0)
			{
				quads.add(quad(overlay, face, band[2], band[3], dot[3], 16, VERTICAL, OVERLAY_OFFSET));
			}
		}
		return quads;
	}

	/**
	 * A face quad covering [fu0, fu1] x [fv0, fv1] in screen-right/down model units, textured
	 * from the given tile of the sprite's 2x2 sheet.
	 */
	private BakedQuad quad(Direction face, float fu0, float fu1, float fv0, float fv1, int tile)
	{
		return quad(sprite, face, fu0, fu1, fv0, fv1, tile, 0f);
	}

	/** Bakes a face quad from the given texture, moved outward from the face by offset. */
	private static BakedQuad quad(TextureAtlasSprite texture, Direction face, float fu0, float fu1, float fv0, float fv1,
			int tile, float offset)
	{
		Vector3f from = new Vector3f(0, 0, 0), to = new Vector3f(16, 16, 16);
		Direction right = right(face), down = down(face);
		clip(from, to, right, fu0, fu1);
		clip(from, to, down, fv0, fv1);
		// Push the face plane outward by offset.
		int axis = face.getAxis().ordinal();
		// Only the outward coordinate moves, and the baked face sits on that plane.
		if (face.getAxisDirection() == Direction.AxisDirection.POSITIVE)
		{
			to.setComponent(axis, 16 + offset);
		}
		else
		{
			from.setComponent(axis, -offset);
		}
		// Tile t sits at column t % 2 and row t / 2 of the sheet. Face units 0..16 halve into the
		// tile's 8 UV units, so tile 3 with fu 8..16 samples u 12..16.
		float tu = (tile % 2) * 8, tv = (tile / 2) * 8;
		BlockFaceUV uv = new BlockFaceUV(new float[] {
				tu + fu0 / 2, tv + fv0 / 2, tu + fu1 / 2, tv + fv1 / 2
		}, 0);
		// A tint index of -1 means no tint. Shading is on and no extra rotation is applied.
		return BAKERY.bakeQuad(from, to, new BlockElementFace(face, -1, "", uv), texture, face,
				BlockModelRotation.X0_Y0, null, true);
	}

	/** Clips the extent [a0, a1] along the face's screen axis into from/to. */
	private static void clip(Vector3f from, Vector3f to, Direction axisDirection, float a0, float a1)
	{
		int axis = axisDirection.getAxis().ordinal();
		boolean positive = axisDirection.getAxisDirection() == Direction.AxisDirection.POSITIVE;
		// Negative directions mirror the range. On a north face right is west, so 0..4 maps to x
		// 12..16.
		from.setComponent(axis, positive ? a0 : 16 - a1);
		to.setComponent(axis, positive ? a1 : 16 - a0);
	}

	/** Screen-right direction when the face is viewed from outside. */
	private static Direction right(Direction face)
	{
		// With right and down chosen this way, face u and v read left to right and top to bottom
		// when the face is seen from outside.
		return switch (face)
		{
			case NORTH -> Direction.WEST;
			case SOUTH, UP, DOWN -> Direction.EAST;
			case WEST -> Direction.SOUTH;
			case EAST -> Direction.NORTH;
		};
	}

	/** Screen-down direction when the face is viewed from outside. */
	private static Direction down(Direction face)
	{
		return switch (face)
		{
			case UP -> Direction.SOUTH;
			case DOWN -> Direction.NORTH;
			case NORTH, SOUTH, WEST, EAST -> Direction.DOWN;
		};
	}

	@NotNull
	@Override
	public ChunkRenderTypeSet getRenderTypes(@NotNull BlockState state, @NotNull RandomSource rand,
			@NotNull ModelData data)
	{
		return base.getRenderTypes(state, rand, data);
	}

	@Override
	public boolean useAmbientOcclusion()
	{
		return true;
	}

	@Override
	public boolean isGui3d()
	{
		return true;
	}

	@Override
	public boolean usesBlockLight()
	{
		return true;
	}

	@Override
	public boolean isCustomRenderer()
	{
		return false;
	}

	@NotNull
	@Override
	public TextureAtlasSprite getParticleIcon()
	{
		return base.getParticleIcon();
	}

	@NotNull
	@Override
	public ItemTransforms getTransforms()
	{
		return base.getTransforms();
	}

	@NotNull
	@Override
	public ItemOverrides getOverrides()
	{
		return ItemOverrides.EMPTY;
	}
}
