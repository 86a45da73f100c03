# Stand-in for the Sonatype Central Portal's upload API: python3 stubs/central.py PORT USERNAME:PASSWORD
import base64, email, http.server, sys, uuid

port, credentials = sys.argv[1:]
token = "Bearer " + base64.b64encode(credentials.encode()).decode()


class Handler(http.server.BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers["Content-Length"]))
        if self.headers["Authorization"] != token:
            return self.answer(401, "")
        message = email.message_from_bytes(b"Content-Type: " + self.headers["Content-Type"].encode() + b"\r\n\r\n" + body)
        bundle = next(p for p in message.get_payload() if p.get_param("name", header="content-disposition") == "bundle")
        deployment = str(uuid.uuid4())
        with open(deployment + ".zip", "wb") as f:
            f.write(bundle.get_payload(decode=True))
        self.answer(201, deployment)

    def answer(self, code, text):
        self.send_response(code)
        self.end_headers()
        self.wfile.write(text.encode())


http.server.HTTPServer(("127.0.0.1", int(port)), Handler).serve_forever()
