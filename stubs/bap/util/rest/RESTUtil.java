// Stand-in for the platform's bap.util.rest.RESTUtil: the answers of the REST controllers.
package bap.util.rest;

import java.nio.charset.StandardCharsets;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

public class RESTUtil {

	private static ResponseEntity<String> answer(HttpStatus status, String json) {
		return ResponseEntity.status(status).contentType(new MediaType(MediaType.APPLICATION_JSON, StandardCharsets.UTF_8))
				.body(json);
	}

	public static class GET {

		public static ResponseEntity<String> ok(String json) {
			return answer(HttpStatus.OK, json);
		}

		public static ResponseEntity<String> error(Exception e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(new MediaType(MediaType.TEXT_PLAIN, StandardCharsets.UTF_8)).body(e.getMessage());
		}
	}

	public static class PUT extends GET {
	}

	public static class POST extends GET {

		public static ResponseEntity<String> ok(String json) {
			return answer(HttpStatus.CREATED, json);
		}
	}

	public static class DELETE extends GET {

		public static ResponseEntity<String> ok() {
			return ResponseEntity.noContent().build();
		}

		public static ResponseEntity<String> error() {
			return ResponseEntity.status(HttpStatus.NOT_FOUND).build();
		}
	}
}
