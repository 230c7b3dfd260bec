// Engine stand-in: CardinalSplineMoveModifier, moves the entity along the config's points.
package org.andengine.c.a;

public class b extends DurationEntityModifier {
	private final c config;

	public b(float pDuration, c pConfig) {
		super(pDuration);
		this.config = pConfig;
	}

	@Override
	protected void apply(org.andengine.c.a_2 pEntity, float pPercentage) {
		int count = this.config.xs.length;
		if (count == 1) {
			pEntity.a_(this.config.xs[0], this.config.ys[0]);
			return;
		}
		int segments = count - 1;
		int seg = Math.min((int) (pPercentage * segments), segments - 1);
		float t = pPercentage * segments - seg;
		int p0 = Math.max(0, seg - 1), p2 = seg + 1, p3 = Math.min(segments, seg + 2);
		float s = (1 - this.config.tension) / 2, t2 = t * t, t3 = t2 * t;
		float b1 = s * (-t3 + 2 * t2 - t);
		float b2 = s * (-t3 + t2) + (2 * t3 - 3 * t2 + 1);
		float b3 = s * (t3 - 2 * t2 + t) + (-2 * t3 + 3 * t2);
		float b4 = s * (t3 - t2);
		float[] xs = this.config.xs, ys = this.config.ys;
		pEntity.a_(xs[p0] * b1 + xs[seg] * b2 + xs[p2] * b3 + xs[p3] * b4,
				ys[p0] * b1 + ys[seg] * b2 + ys[p2] * b3 + ys[p3] * b4);
	}
}
