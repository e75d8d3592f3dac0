// Stand-in for the platform's bap.core.domain.RcsEntity.
package bap.core.domain;

public interface RcsEntity {

	String getRcsField();

	Object getRcsKey();

	Object getRcsValue();
}
