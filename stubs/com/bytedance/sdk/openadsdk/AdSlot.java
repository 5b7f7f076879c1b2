// Stand-in for the Pangle ad SDK's ad slot (see TTAdSdk): it carries the code id only.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
	final String codeId;

	private AdSlot(String codeId) {
		this.codeId = codeId;
	}

	public static class Builder {
		private String codeId;

		public Builder setCodeId(String codeId) {
			this.codeId = codeId;
			return this;
		}

		public AdSlot build() {
			return new AdSlot(codeId);
		}
	}
}
